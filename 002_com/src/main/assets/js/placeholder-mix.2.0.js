/* Until an image is loaded it keeps its place: an image with data-width and data-height is given the
   height it will have at its shown width and the class placeholder, dropped once it loads. */
(function (d) {
  function hold(img) {
    var w = +img.getAttribute('data-width'), h = +img.getAttribute('data-height');
    if (!w || !h || img.complete && img.naturalWidth) return;
    img.classList.add('placeholder');
    img.style.height = Math.round((img.clientWidth || w) * h / w) + 'px';
    img.addEventListener('load', function () {
      img.classList.remove('placeholder');
      img.style.height = '';
    }, false);
  }
  d.addEventListener('DOMContentLoaded', function () {
    var imgs = d.querySelectorAll('img[data-width][data-height]');
    for (var i = 0; i < imgs.length; i++) hold(imgs[i]);
  }, false);
})(document);
