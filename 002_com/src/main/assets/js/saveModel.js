/* Save-data mode: the content's images (data-echo) are not loaded; each shows the class
   save-model and loads when it is tapped. */
document.addEventListener('DOMContentLoaded', function () {
  var imgs = document.querySelectorAll('img[data-echo]');
  for (var i = 0; i < imgs.length; i++) {
    imgs[i].classList.add('save-model');
    imgs[i].addEventListener('click', function (e) {
      var img = e.currentTarget, src = img.getAttribute('data-echo');
      if (src) {
        e.stopPropagation();
        img.src = src;
        img.removeAttribute('data-echo');
        img.classList.remove('save-model');
      }
    }, true);
  }
}, false);
